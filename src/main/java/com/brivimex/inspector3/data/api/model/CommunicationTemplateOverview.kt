/*
 * Only the CommunicationTemplate list is readable from outside; the nullable status stays private.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.CommunicationTemplate

data class CommunicationTemplateOverview(private val status: String?, val communicationtemplates: List<CommunicationTemplate>)
