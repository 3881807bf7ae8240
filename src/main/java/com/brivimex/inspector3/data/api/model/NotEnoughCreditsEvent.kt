package com.brivimex.inspector3.data.api.model

/**
 * Event for when the user doesn't have enough credits to perform an action
 */
class NotEnoughCreditsEvent
