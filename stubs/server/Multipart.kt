// Stand-in for the app's backend server: reads the multipart/form-data bodies that the app's
// picture and signature uploads (FileDao.uploadDocument / uploadDocumentPoint / postSignature) send.
package server

import okio.Buffer
import okio.ByteString

object Multipart {

    class Part(val name: String, val fileName: String?, val bytes: ByteArray)

    fun parse(body: ByteArray, boundary: String): List<Part> {
        val delimiter = ByteString.encodeUtf8("--$boundary")
        val headerEnd = ByteString.encodeUtf8("\r\n\r\n")
        val data = Buffer().write(body)
        val parts = mutableListOf<Part>()
        var start = data.indexOf(delimiter)
        while (start >= 0) {
            val next = data.indexOf(delimiter, start + delimiter.size())
            if (next < 0) break
            // a part: CRLF, headers, blank line, content, CRLF before the next delimiter
            val part = data.snapshot().substring((start + delimiter.size() + 2).toInt(), (next - 2).toInt())
            val split = Buffer().write(part).indexOf(headerEnd)
            val headers = part.substring(0, split.toInt()).utf8()
            val disposition = headers.lines().first { it.startsWith("Content-Disposition", true) }
            val name = Regex("""\bname="([^"]*)"""").find(disposition)!!.groupValues[1]
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            parts += Part(name, fileName, part.substring(split.toInt() + headerEnd.size()).toByteArray())
            start = next
        }
        return parts
    }
}
