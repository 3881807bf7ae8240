package com.brivimex.inspector3.data.api.model

/**
 * When the connection to the server can't be established
 */
class ServerNotConnectedEvent
