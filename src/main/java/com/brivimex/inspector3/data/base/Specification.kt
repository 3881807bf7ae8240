/*
 * A marker interface with no members that groups the specification variants by result type T.
 */
package com.brivimex.inspector3.data.base

interface Specification<T>
