/*
 * Holds resource path segments of the REST service as string values on a companion object. Several
 * of them, such as damagedetails, expert or zones, match the first path segment that the DAO
 * interfaces spell out literally in their annotations.
 */
package com.brivimex.inspector3.data.api

class Endpoints {
    /**
     * These are plain vals rather than const, so Java callers reach them through Companion getters
     * instead of static fields.
     */
    companion object {
        val ASSIGNMENTS = "assignments"
        val BODY_TYPES = "bodytypes"
        val COMMUNICATION_TEMPLATES = "communicationtemplates"
        val COMMUNICATIONS = "communications"
        val COMPANY = "company"
        val CONFIGS = "configs"
        val DAMAGE_DETAILS = "damagedetails"
        val DAMAGE_FLOW_TYPE = "damageflowtype"
        val ESTIMATIONS = "estimations"
        val EXPERT = "expert"
        val FILES = "files"
        val INSTRUCTIONS = "instructions"
        val INSPECTOR_PHOTO_ROUNDS = "inspectorphotorounds"
        val INSTRUCTION_TYPES = "instructiontypes"
        val INSURER = "insurer"
        val LANGUAGES = "language"
        val LOCATIONS = "locations"
        val MAKES = "makes"
        val MODELS = "models"
        val OWNERS = "owners"
        val PERSONNEL = "personnel"
        val PRICINGS = "pricings"
        val SUBZONES = "subzones"
        val USER_TEMPLATE = "usertemplate"
        val VEHICLES = "vehicles"
        val ZONES = "zones"
    }
}
