/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.brivimex.inspector3.utils

class SerialUtilExternalSyntheticApiModelOutline0
