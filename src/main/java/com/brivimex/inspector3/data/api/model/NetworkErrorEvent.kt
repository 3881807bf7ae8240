package com.brivimex.inspector3.data.api.model

/**
 * Event for error during response.
 */
class NetworkErrorEvent
