/*
 * Declares an empty class with no fields or behavior.
 */
package com.brivimex.inspector3.data.api.model

class PlanManagerLogResponse
