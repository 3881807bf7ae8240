// Stand-in for the app's backend server: the REST API that the Retrofit *Dao interfaces call under
// db_url (https://backend.inspector.test/api/v3/), the plan-manager bridge
// (https://api.planmanager.brivimex.com/v4/) and the internet heart beat (https://google.com).
// One MockWebServer on 127.0.0.1:443 (or the loopback address -Dstand-in.ip) speaking https with target/stand-in-server.p12 answers for all
// of those host names (the run maps them to 127.0.0.1 with -Djdk.net.hosts.file=stubs/server/hosts
// and trusts that certificate with -Djavax.net.ssl.trustStore, see the pom's surefire argLine).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import java.util.Base64
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BackendServer(seedFile: File = File("stubs/server/seed.json")) {

    /** What the server holds: the seed, and all that the app posted and put since. */
    val store = Store(seedFile)

    /** Every request received, in order (headers, paths and bodies for tests to check). */
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    /** The version code the self-update check reads (seed: the app's own, so no update). */
    var appVersion: String = store.setting("appVersion")!!.asString

    /** The lowest app version (header X-PM-APP-VERSION) the REST API still serves; null: any. */
    var minAppVersion: Long? = null

    /** A resource whose posts the server refuses for now (e.g. "checkMissingImages"); null: none. */
    var refusedPosts: String? = null

    private val server = MockWebServer()
    private var failedLogins = 0
    private var loginBlockedUntil = 0L

    fun start() {
        QUIET_LOG.level = Level.WARNING
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(KEY_STORE).use { keyStore.load(it, PASSWORD.toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, PASSWORD.toCharArray()) }.keyManagers
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        server.useHttps(tls.socketFactory, false)
        server.setProtocols(listOf(Protocol.HTTP_1_1))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return try {
                    synchronized(store) { answer(request) }
                } catch (e: RuntimeException) {
                    // a fault here must still answer, or the app's call waits for its time-out
                    e.printStackTrace()
                    error(500, "TEMPORARY_ERROR_TRY_AGAIN", e.toString())
                }
            }
        }
        server.start(InetAddress.getByName(System.getProperty("stand-in.ip", "127.0.0.1")), 443)
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl.pathSegments().filter { it.isNotEmpty() }
        val body = request.body.clone().readByteArray()
        return when {
            // An empty path, which is how the heart beat to google.com arrives, gets a bare 200
            // with body "OK" here, whatever the host; the real google.com answers with its own
            // redirect or page instead.
            segments.isEmpty() -> MockResponse().setBody("OK") // heart beat
            segments.last() == "INSPECTOR3" -> MockResponse().setBody(appVersion)
            segments.last() == "inspector3.apk" -> MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setBody(Buffer().write(APK))
            segments.size >= 2 && segments[0] == "api" && segments[1] == "v3" &&
                (request.getHeader("X-PM-APP-VERSION")?.toLongOrNull() ?: 0) < (minAppVersion ?: 0) ->
                error(500, "ERROR_VERSION_TOO_OLD", "App version too old")
            segments.size >= 2 && segments[0] == "api" && segments[1] == "v3" ->
                api(request.method, segments.drop(2), request, body)
            segments[0] == "v4" -> bridge(segments.drop(1), body)
            else -> error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No endpoint ${request.path}")
        }
    }

    private fun api(method: String, segments: List<String>, request: RecordedRequest, body: ByteArray): MockResponse {
        val resource = segments.getOrNull(0) ?: return error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No endpoint")
        val argument = segments.getOrNull(1)
        return try {
            when (method) {
                "GET" -> get(resource, argument, request)
                "POST" -> post(resource, argument, request, body)
                "PUT" -> put(resource, argument ?: return error(500, "ERROR_URL_MISSING_RESOURCE_ID", "No id"), body)
                else -> error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No $method")
            }
        } catch (e: com.google.gson.JsonParseException) {
            error(500, "ERROR_INVALID_JSON", e.message ?: "")
        } catch (e: IllegalStateException) {
            error(500, "ERROR_INVALID_FILTER", e.message ?: "")
        } catch (e: NumberFormatException) {
            error(500, "ERROR_INVALID_FILTER", e.message ?: "")
        }
    }

    private fun get(resource: String, argument: String?, request: RecordedRequest): MockResponse {
        when (resource) {
            "PMBridgeLog" -> return json(store.setting("PMBridgeLog")!!.asJsonObject.deepCopy().apply { addProperty("status", "OK") })
            "documents" -> {
                val document = store.byId("documents", argument) ?: return error(404, "ERROR_OBJECT_NOT_FOUND", "No document $argument")
                return MockResponse().setHeader("Content-Type", document["ContentType"].asString)
                    .setBody(Buffer().write(store.documentBytes.getValue(document["Id"].asInt)))
            }
            "personnel" -> request.getHeader("Authorization")?.let { login(it) }?.let { return it }
        }
        if (!TABLES.contains(resource)) return error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No endpoint $resource")
        if (argument == null) return list(resource, store.table(resource))
        if (!argument.startsWith("{")) {
            // one id, or several joined by commas
            val found = argument.split(",").mapNotNull { store.byId(resource, it.trim()) }
            if (found.isEmpty()) return error(500, "ERROR_OBJECT_NOT_FOUND", "No $resource $argument")
            return list(resource, found)
        }
        JsonParser.parseString(argument).asJsonObject["generate_pdf"]?.let { return document(argument, it.asString) }
        val query = store.parseQuery(argument)
        return list(resource, store.search(resource, query), query.expand.takeIf { resource == "files" })
    }

    /** Basic auth of PersonnelByName: null when the name and password are right. */
    private fun login(authorization: String): MockResponse? {
        val (name, password) = String(Base64.getDecoder().decode(authorization.removePrefix("Basic ").trim()))
            .split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        if (name.isBlank() || password.isEmpty()) return error(401, "ERROR_NO_USERNAME_PASS_GIVEN", "No user name or password")
        val waitSeconds = (loginBlockedUntil - System.currentTimeMillis() + 999) / 1000
        if (waitSeconds > 0) return tooFast(waitSeconds)
        val known = store.table("personnel").any {
            (it["Username"]?.asString.equals(name, true) || it["ExtendedFullname"]?.asString.equals(name, true)) &&
                it["Password"]?.asString == password
        }
        if (known) {
            failedLogins = 0
            return null
        }
        if (++failedLogins >= MAX_FAILED_LOGINS) {
            failedLogins = 0
            loginBlockedUntil = System.currentTimeMillis() + LOGIN_BLOCK_SECONDS * 1000
            return tooFast(LOGIN_BLOCK_SECONDS)
        }
        return error(401, "ERROR_USER_PASS_INCORRECT", "User name or password incorrect")
    }

    private fun tooFast(seconds: Long) = MockResponse().setResponseCode(401).setBody(JsonObject().apply {
        addProperty("status", "ERROR")
        addProperty("code", "ERROR_TOO_FAST_LOGIN_RETRY")
        addProperty("message", "Too many login attempts")
        addProperty("seconds", seconds)
    }.toString())

    /** files/{"filter":{"Id":"5"},"generate_pdf":"repairagreement"}: the file's document made from the user template. */
    private fun document(argument: String, templateName: String): MockResponse {
        val file = store.search("files", store.parseQuery(argument)).firstOrNull()
        val template = file?.let { template(templateName, it) }
        if (file == null || template == null) return error(404, "ERROR_OBJECT_NOT_FOUND", "No document $templateName")
        return MockResponse().setHeader("Content-Type", "application/pdf")
            .setHeader("X-PM-Signatures", template["Signatures"]?.asString ?: "")
            .setHeader("X-PM-TemplateName", template["Name"].asString)
            .setBody(Buffer().write(pdf(file, template)))
    }

    /** The [name] template in the file's language as held here (its owner's, else its driver's), else the first. */
    private fun template(name: String, file: JsonObject): JsonObject? {
        val templates = store.table("usertemplate").filter { val n = it["Name"].asString; n == name || n.startsWith("$name.") }
        val language = listOf("Owner", "Driver").firstNotNullOfOrNull { store.related("files", file, it)?.get("Language")?.asString }
        return templates.firstOrNull { it["Language"]?.asString == language } ?: templates.firstOrNull()
    }

    private fun pdf(file: JsonObject, template: JsonObject): ByteArray {
        val fileId = file["Id"].asInt
        val vehicle = store.related("files", file, "Vehicle")
        val signatures = store.table("signatures").filter { it["FileId"].asInt == fileId }.map { it["Name"].asString }
        return Pdf.of(listOf(
            template["Title"]?.asString ?: template["Name"].asString,
            "File ${file["Ordernr"]?.asString ?: fileId}",
            "Vehicle ${vehicle?.get("Licenseplate")?.asString ?: ""}",
            "Signed by: ${signatures.joinToString(", ").ifEmpty { "nobody yet" }}"
        ))
    }

    private fun post(resource: String, argument: String?, request: RecordedRequest, body: ByteArray): MockResponse {
        if (resource == refusedPosts) return error(500, "TEMPORARY_ERROR_TRY_AGAIN", "Refused for now")
        when {
            resource == "files" && argument != null -> return upload(argument.toInt(), request, body)
            resource == "checkMissingImages" -> return missingImages(JsonParser.parseString(String(body)).asJsonArray)
            resource == "files" -> {
                val credits = store.table("configs").first { it["Name"].asString == "CREDITS" }
                val left = credits["Value"].asString.toIntOrNull() ?: 0
                if (left <= 0) return error(402, "ERROR_DATABASE_SAYS_NO", "Not enough credits")
                credits.addProperty("Value", (left - 1).toString())
            }
            resource !in TABLES -> return error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No endpoint $resource")
        }
        val record = JsonParser.parseString(String(body)).asJsonObject
        record.remove("Id")
        // new files are visible: the app's searches ask for Visibility normal
        if (resource == "files" && !record.has("Visibility")) record.addProperty("Visibility", "normal")
        // an estimation's instructions hold the server's own instruction types, by id, and the point it makes of the posted one
        if (resource == "estimations") record["Instructions"]?.asJsonArray?.map { it.asJsonObject }?.forEach { instruction ->
            instruction.remove("DamagePoint")?.takeIf { it.isJsonObject }?.asJsonObject?.let { point ->
                point.remove("Id")
                instruction.add("Point", point)
            }
            val types = instruction["InstructionTypes"]?.asJsonArray ?: return@forEach
            instruction.add("InstructionTypes", JsonArray().apply {
                types.mapNotNull { store.byId("instructiontypes", it.asJsonObject["Id"]) }.forEach { add(it.deepCopy()) }
            })
        }
        val stored = store.insert(resource, record)
        // the instructions and points of an estimation get ids too
        if (resource == "estimations") store.numberNested(stored)
        return list(resource, listOf(stored))
    }

    private fun put(resource: String, argument: String, body: ByteArray): MockResponse {
        if (resource !in TABLES) return error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No endpoint $resource")
        val changes = JsonParser.parseString(String(body)).asJsonObject
        val updated = argument.split(",").map { id ->
            val record = store.byId(resource, id.trim()) ?: return error(500, "ERROR_OBJECT_NOT_FOUND", "No $resource $id")
            for ((key, value) in changes.entrySet()) {
                // the app's Assignment may name its fields id / fileId / status
                val field = if (resource == "assignments") key.replaceFirstChar { it.uppercase() } else key
                if (field != "Id") record.add(field, value)
            }
            record
        }
        return list(resource, updated)
    }

    /** Multipart POST files/{id}: a picture (CategoryNr[, PointId]) or a signature (Type=signature, TemplateName[, GeneratePdf][, PersonnelId]). */
    private fun upload(fileId: Int, request: RecordedRequest, body: ByteArray): MockResponse {
        val file = store.byId("files", fileId) ?: return error(500, "ERROR_OBJECT_NOT_FOUND", "No file $fileId")
        val boundary = request.getHeader("Content-Type")!!.substringAfter("boundary=").trim('"')
        val parts = Multipart.parse(body, boundary)
        val fields = parts.filter { it.fileName == null }.associate { it.name to String(it.bytes) }
        val upload = parts.first { it.fileName != null }
        val isSignature = fields["Type"] == "signature"
        val record = JsonObject().apply {
            addProperty("FileId", fileId)
            addProperty("Name", upload.fileName)
            addProperty("Type", if (isSignature) "signature" else "picture")
            addProperty("ContentType", "image/jpeg")
            fields.forEach { (name, value) -> addProperty(name, value) }
        }
        val documents = mutableListOf(saveDocument(record, upload.bytes))
        if (isSignature) {
            store.table("signatures").add(record)
            fields["GeneratePdf"]?.let { name ->
                template(name, file)?.let { template ->
                    val pdf = JsonObject().apply {
                        addProperty("FileId", fileId)
                        addProperty("Name", "${name}_$fileId.pdf")
                        addProperty("Type", "document")
                        addProperty("ContentType", "application/pdf")
                    }
                    documents += saveDocument(pdf, pdf(file, template))
                }
            }
        }
        return json(JsonObject().apply {
            addProperty("status", "OK")
            add("documents", JsonArray().apply {
                documents.forEach { d ->
                    add(JsonObject().apply {
                        add("Id", d["Id"])
                        add("Type", d["Type"])
                        addProperty("Url", "${DB_URL}documents/${d["Id"].asInt}")
                    })
                }
            })
        })
    }

    private fun saveDocument(record: JsonObject, bytes: ByteArray): JsonObject {
        store.insert("documents", record)
        record.addProperty("Size", bytes.size)
        store.documentBytes[record["Id"].asInt] = bytes
        return record
    }

    /** The names of each file's pictures that were not uploaded yet. */
    private fun missingImages(checks: JsonArray): MockResponse {
        val result = JsonArray()
        for (check in checks.map { it.asJsonObject }) {
            val fileId = check["fileId"].asInt
            val uploaded = store.table("documents").filter { it["FileId"].asInt == fileId }.map { it["Name"].asString }.toSet()
            result.add(JsonObject().apply {
                addProperty("fileId", fileId)
                add("pictures", JsonArray().apply { check["pictures"].asJsonArray.filter { it.asString !in uploaded }.forEach { add(it) } })
            })
        }
        return json(JsonObject().apply { addProperty("status", "OK"); add("result", result) })
    }

    /** The plan-manager bridge: notification-token and log. */
    private fun bridge(segments: List<String>, body: ByteArray): MockResponse {
        val resource = segments.firstOrNull()
        if (resource != "notification-token" && resource != "log") return error(500, "ERROR_ENDPOINT_DOES_NOT_EXISTS", "No endpoint $resource")
        store.insert(resource, JsonParser.parseString(String(body)).asJsonObject)
        return json(JsonObject().apply { addProperty("status", "OK") })
    }

    private fun list(resource: String, records: List<JsonObject>, expand: Set<String>? = null): MockResponse {
        val items = store.views(resource, records, expand)
        if (resource == "assignments") {
            // both spellings, for the app's Assignment whichever names it reads
            items.forEach { item -> item.asJsonObject.let { a -> a.entrySet().toList().forEach { (k, v) -> a.add(k.replaceFirstChar { it.lowercase() }, v) } } }
        }
        return json(JsonObject().apply {
            addProperty("status", "OK")
            addProperty("code", "")
            addProperty("message", "")
            add(resource, items)
        })
    }

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun error(status: Int, code: String, message: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply {
            addProperty("status", "ERROR")
            addProperty("code", code)
            addProperty("message", message)
        }.toString())

    companion object {
        /** The app's db_url, given by the activation QR. */
        const val DB_URL = "https://backend.inspector.test/api/v3/"

        /** The activation QR payload that points the app at this server. */
        const val ACTIVATION_QR = """{"qr_type":"activation_key","app":"inspector3","url":"$DB_URL"}"""

        const val KEY_STORE = "target/stand-in-server.p12"
        const val PASSWORD = "stand-in"
        private const val MAX_FAILED_LOGINS = 3
        private const val LOGIN_BLOCK_SECONDS = 30L
        /** MockWebServer logs each request at INFO; held here so the level sticks. */
        private val QUIET_LOG: Logger = Logger.getLogger(MockWebServer::class.java.name)
        private val APK: ByteString = ByteString.encodeUtf8("inspector3 update package")

        /** The resources served from tables, under the names the DAOs use. */
        private val TABLES = setOf(
            "assignments", "bodytypes", "communications", "communicationtemplates", "company", "configs",
            "damagedetails", "damageflowtype", "estimations", "expert", "files", "instructiontypes", "insurer",
            "language", "locations", "makes", "models", "owners", "personnel", "inspectorphotorounds", "pricings",
            "subzones", "usertemplate", "vehicles", "zones"
        )
    }
}
