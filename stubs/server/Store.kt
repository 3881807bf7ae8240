// Stand-in for the app's backend server (REST API behind the Retrofit *Dao interfaces): the data it
// holds, seeded from stubs/server/seed.json, with its id counters, the JSON path filters and the
// linked records it puts into the answers.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Store(seedFile: File) {

    private val tables = LinkedHashMap<String, MutableList<JsonObject>>()
    private val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject

    /** Bytes of the uploaded pictures and signatures and of the generated PDFs, by document id. */
    val documentBytes = HashMap<Int, ByteArray>()

    /** Values of the seed that are not tables: appVersion, PMBridgeLog. */
    fun setting(name: String): JsonElement? = seed[name]

    init {
        for ((name, value) in seed.entrySet()) {
            if (value.isJsonArray) tables[name] = value.asJsonArray.map { it.asJsonObject }.toMutableList()
        }
    }

    /** The records of a table, e.g. "files", "vehicles", "documents", "communications", "log". */
    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { mutableListOf() }

    fun byId(table: String, id: Any?): JsonObject? {
        val wanted = id?.toString()?.toDoubleOrNull() ?: return null
        return table(table).firstOrNull { it["Id"]?.asString?.toDoubleOrNull() == wanted }
    }

    /** Stores a new record under the next free id of its table and returns it. */
    fun insert(table: String, record: JsonObject): JsonObject {
        record.addProperty("Id", nextId(table))
        table(table).add(record)
        return record
    }

    fun nextId(table: String): Int =
        (table(table).maxOfOrNull { it["Id"]?.asString?.toDoubleOrNull()?.toInt() ?: 0 } ?: 0) + 1

    private var lastNestedId = 0

    /** Gives an id to every object nested in [element] that has none. */
    fun numberNested(element: JsonElement) {
        when {
            element.isJsonArray -> element.asJsonArray.forEach { numberNested(it) }
            element.isJsonObject -> element.asJsonObject.let { o ->
                if (o["Id"] == null || o["Id"].isJsonNull) o.addProperty("Id", ++lastNestedId)
                o.entrySet().forEach { numberNested(it.value) }
            }
        }
    }

    // ---- filters: {"filter":{"Name":{"contains":"x"},"Vehicle":{"Licenseplate":"y"},"Limit":"250"},"expand":[...]}

    class Query(val conditions: JsonObject, val limit: Int?, val orderBy: String?, val expand: Set<String>?)

    fun parseQuery(text: String): Query {
        val root = JsonParser.parseString(text).asJsonObject
        val filter = root["filter"]?.asJsonObject ?: root
        val conditions = JsonObject()
        var limit: Int? = null
        var orderBy: String? = null
        for ((key, value) in filter.entrySet()) {
            when (key) {
                "Limit" -> limit = value.asString.toDoubleOrNull()?.toInt()
                "OrderBy" -> orderBy = value.asString
                "expand", "Expand", "Includes", "search" -> {}
                else -> conditions.add(key, value)
            }
        }
        val expandElement = root["expand"] ?: root["Expand"]
        val expand = when {
            expandElement == null -> null
            expandElement.isJsonArray -> expandElement.asJsonArray.map { it.asString }.toSet()
            else -> setOf(expandElement.asString)
        }
        return Query(conditions, limit, orderBy, expand)
    }

    fun search(table: String, query: Query): List<JsonObject> {
        var found = table(table).filter { record -> query.conditions.entrySet().all { matches(table, record, it.key, it.value) } }
        query.orderBy?.split(" ")?.let { order ->
            found = found.sortedBy { it[order[0]]?.asString?.toDoubleOrNull() ?: 0.0 }
            if (order.getOrNull(1).equals("DESC", true)) found = found.reversed()
        }
        return query.limit?.let { found.take(it) } ?: found
    }

    private fun matches(table: String, record: JsonObject, key: String, condition: JsonElement): Boolean {
        val value = related(table, record, key) ?: record[key]
        if (!condition.isJsonObject) return equalsValue(value, condition)
        val entries = condition.asJsonObject.entrySet()
        if (entries.all { it.key in OPERATORS }) return entries.all { operator(value, it.key, it.value.asString) }
        // a condition on a linked record, e.g. "Vehicle":{"Licenseplate":"1-ABC-123"}
        val linked = value as? JsonObject ?: return false
        val linkedTable = RELATIONS[table]?.get(key)?.first ?: table
        return entries.all { matches(linkedTable, linked, it.key, it.value) }
    }

    private fun equalsValue(value: JsonElement?, condition: JsonElement): Boolean {
        if (value == null || value.isJsonNull) return condition.isJsonNull
        if (condition.isJsonPrimitive && condition.asJsonPrimitive.isBoolean) return truthy(value) == condition.asBoolean
        if (!value.isJsonPrimitive) return false
        val have = value.asString
        val want = condition.asString
        val haveNumber = have.toDoubleOrNull()
        return have.equals(want, true) || (haveNumber != null && haveNumber == want.toDoubleOrNull()) ||
            have.startsWith(want + "T") // a day matches a date-time on that day
    }

    private fun truthy(value: JsonElement): Boolean =
        !value.isJsonNull && (!value.isJsonPrimitive || value.asString.let { it.isNotEmpty() && it != "0" && it != "false" })

    private fun operator(value: JsonElement?, operator: String, operand: String): Boolean {
        if (value == null || !value.isJsonPrimitive) return false
        val have = value.asString
        val compared = have.toDoubleOrNull()?.let { h -> operand.toDoubleOrNull()?.let { h.compareTo(it) } } ?: have.compareTo(operand)
        return when (operator) {
            "contains" -> have.contains(operand, true)
            "greater_than" -> compared > 0
            "less_than" -> compared < 0
            else -> false
        }
    }

    // ---- linked records

    /** The record linked to [record] under [name] through its id field (e.g. Vehicle through VehicleId). */
    fun related(table: String, record: JsonObject, name: String): JsonObject? {
        val (linkedTable, idField) = RELATIONS[table]?.get(name) ?: return null
        val id = record[idField]?.takeIf { it.isJsonPrimitive }?.asString ?: return null
        return byId(linkedTable, id)
    }

    /**
     * The record as the server answers it: linked records put in (only those in [expand] when the
     * request names some), vehicles' make and model as objects, no passwords.
     */
    fun view(table: String, record: JsonObject, expand: Set<String>? = null): JsonObject {
        val out = record.deepCopy()
        for (name in RELATIONS[table]?.keys.orEmpty()) {
            if (expand != null && name !in expand) {
                out.remove(name)
                continue
            }
            val linked = related(table, record, name) ?: continue
            out.add(name, view(RELATIONS.getValue(table).getValue(name).first, linked))
        }
        if (table == "vehicles") {
            for ((field, linkedTable) in listOf("Make" to "makes", "Model" to "models")) {
                val name = out[field]?.takeIf { it.isJsonPrimitive }?.asString ?: continue
                val known = table(linkedTable).firstOrNull { it["Name"]?.asString.equals(name, true) }
                out.add(field, JsonObject().apply {
                    known?.let { add("Id", it["Id"]) }
                    addProperty("Name", name)
                })
            }
        }
        out.remove("Password")
        return out
    }

    fun views(table: String, records: List<JsonObject>, expand: Set<String>? = null): JsonArray =
        JsonArray().apply { records.forEach { add(view(table, it, expand)) } }

    companion object {
        private val OPERATORS = setOf("contains", "greater_than", "less_than")

        /** For each table: link name to (linked table, id field). */
        private val RELATIONS: Map<String, Map<String, Pair<String, String>>> = mapOf(
            "files" to mapOf(
                "Vehicle" to ("vehicles" to "VehicleId"),
                "Owner" to ("owners" to "OwnerId"),
                "Driver" to ("owners" to "DriverId"),
                "Sentby" to ("owners" to "SentbyId"),
                "Insurer" to ("insurer" to "InsurerId"),
                "Expert" to ("expert" to "ExpertId")
            ),
            "subzones" to mapOf("Zone" to ("zones" to "ZoneId")),
            "models" to mapOf("Make" to ("makes" to "MakeId"))
        )

    }
}
