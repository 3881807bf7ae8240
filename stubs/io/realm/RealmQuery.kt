/*
 * Stand-in for Realm Java's io.realm.RealmQuery: filters the rows of one table of the in-memory
 * store by Java field names (dotted paths follow links). Conditions are ANDed; or() splits a group
 * into alternatives, and beginGroup()/endGroup() nest groups.
 */
package io.realm

@Suppress("UNCHECKED_CAST")
class RealmQuery<E> internal constructor(private val store: Store, private val rows: () -> List<E>) {
    private val groups = ArrayDeque<MutableList<Any>>().apply { add(mutableListOf()) }
    private var sortField: String? = null
    private var limit = Long.MAX_VALUE

    private fun where(test: (Any) -> Boolean) = apply { groups.last().add(test) }

    fun beginGroup() = apply { groups.addLast(mutableListOf()) }
    fun endGroup(): RealmQuery<E> { val group = groups.removeLast(); return where { matches(group, it) } }
    fun or() = apply { groups.last().add(OR) }

    fun equalTo(fieldName: String, value: Int?) = where { same(value(it, fieldName), value) }
    fun equalTo(fieldName: String, value: Long?) = where { same(value(it, fieldName), value) }
    fun equalTo(fieldName: String, value: Boolean?) = where { value(it, fieldName) == value }
    fun equalTo(fieldName: String, value: String?) = equalTo(fieldName, value, Case.SENSITIVE)
    fun equalTo(fieldName: String, value: String?, casing: Case) =
        where { (value(it, fieldName) as String?).equals(value, casing == Case.INSENSITIVE) }

    fun `in`(fieldName: String, values: Array<out Any?>) = where { row -> values.any { same(value(row, fieldName), it) } }
    fun greaterThanOrEqualTo(fieldName: String, value: Number) = where { (compare(value(it, fieldName), value) ?: -1) >= 0 }
    fun lessThan(fieldName: String, value: Number) = where { (compare(value(it, fieldName), value) ?: 0) < 0 }
    fun isNull(fieldName: String) = where { value(it, fieldName) == null }
    fun isNotNull(fieldName: String) = where { value(it, fieldName) != null }
    fun isNotEmpty(fieldName: String) = where {
        when (val v = value(it, fieldName)) {
            is Collection<*> -> v.isNotEmpty()
            is CharSequence -> v.isNotEmpty()
            else -> false
        }
    }

    /** Ascending, nulls first. */
    fun sort(fieldName: String) = apply { sortField = fieldName }
    fun limit(limit: Long) = apply { this.limit = limit }

    private fun run(): List<E> = synchronized(store) {
        var result = rows().filter { matches(groups.first(), it as Any) }
        sortField?.let { f ->
            result = result.sortedWith { a, b ->
                val x = value(a as Any, f)
                val y = value(b as Any, f)
                if (x == null || y == null) compareValues(x != null, y != null) else compare(x, y) ?: 0
            }
        }
        result.take(minOf(limit, Int.MAX_VALUE.toLong()).toInt())
    }

    /**
     * The results are a fixed list of the rows matched at this moment, unlike Realm's
     * RealmResults, which update as the table changes.
     */
    fun findAll() = RealmResults(store, run())
    fun findFirst(): E? = run().firstOrNull()
    fun count() = run().size.toLong()

    private fun numbers(fieldName: String) = run().mapNotNull { value(it as Any, fieldName) as Number? }
    private fun integral(numbers: List<Number>) = numbers.all { it is Int || it is Long || it is Short || it is Byte }

    fun min(fieldName: String): Number? = numbers(fieldName).let { n ->
        if (integral(n)) n.minOfOrNull { it.toLong() } else n.minOfOrNull { it.toDouble() }
    }

    fun max(fieldName: String): Number? = numbers(fieldName).let { n ->
        if (integral(n)) n.maxOfOrNull { it.toLong() } else n.maxOfOrNull { it.toDouble() }
    }

    fun sum(fieldName: String): Number = numbers(fieldName).let { n ->
        if (integral(n)) n.sumOf { it.toLong() } else n.sumOf { it.toDouble() }
    }

    private companion object {
        val OR = Any()

        /** ANDed runs of conditions separated by or(): true when any run holds. */
        fun matches(terms: List<Any>, row: Any): Boolean {
            var all = true
            for (t in terms) {
                if (t === OR) {
                    if (all) return true
                    all = true
                } else if (all) {
                    all = (t as (Any) -> Boolean)(row)
                }
            }
            return all
        }

        /**
         * An unknown field name fails only here, while a row is tested, so a query over an empty
         * table never throws, unlike Realm, which rejects the name when the condition is added.
         */
        fun value(row: Any, path: String): Any? = path.split('.').fold(row as Any?) { obj, name ->
            when (obj) {
                null -> null
                is DynamicRealmObject -> obj[name]
                else -> meta(obj.javaClass).field(name).get(obj)
            }
        }

        fun compare(a: Any?, b: Any?): Int? = when {
            a is Number && b is Number ->
                if (a is Double || a is Float || b is Double || b is Float) a.toDouble().compareTo(b.toDouble())
                else a.toLong().compareTo(b.toLong())
            a is Comparable<*> && b != null && a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
            else -> null
        }

        fun same(a: Any?, b: Any?) = if (a is Number && b is Number) compare(a, b) == 0 else a == b
    }
}
