/*
 * Has no fields, so an instance carries meaning only through its class type.
 */
package com.brivimex.inspector3.data.api.model

class AppVersionTooOldErrorEvent
