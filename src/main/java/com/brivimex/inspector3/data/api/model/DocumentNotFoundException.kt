/*
 * A Throwable with no message or fields, told apart only by its type.
 */
package com.brivimex.inspector3.data.api.model

class DocumentNotFoundException: Throwable()
