/*
 * Declares no methods, so it describes no request to the service.
 */
package com.brivimex.inspector3.data.api

interface InstructionDao
