package com.brivimex.inspector3.data.api.model

/**
 * Response type of the communication repository; CommunicationDao answers with Any, so it has no
 * fields.
 */
class CommunicationOverview
