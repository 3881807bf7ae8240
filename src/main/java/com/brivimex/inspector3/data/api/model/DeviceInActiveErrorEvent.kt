/*
 * Carries a single isPermanent flag to whoever receives the instance.
 */
package com.brivimex.inspector3.data.api.model

class DeviceInActiveErrorEvent(val isPermanent: Boolean)
