package com.brivimex.inspector3.data.api.model

/**
 * When a sync action could not be completed for any reason
 */
class SyncErrorEvent
