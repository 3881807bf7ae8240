package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import com.brivimex.inspector3.R

/**
 * The search field that a CardSection's title bar shows while searching a person: what is typed
 * goes to the search watchers once typing pauses, and the results they send back are offered in
 * the field's dropdown. T is the type of the results.
 */
class CardSectionPersonSearchView<T>(context: Context) : LinearLayout(context) {

    private val searchWatchers = ArrayList<(String) -> Unit>()
    private val results = ArrayList<T>()
    private val searchField: DelayedAutoCompleteTextView

    // Shows every result as it is: the server already matched them to the typed text.
    private val resultAdapter = object : ArrayAdapter<T>(context, android.R.layout.simple_dropdown_item_1line, results) {
        override fun getFilter(): Filter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val term = constraint?.toString() ?: ""
                post { searchWatchers.forEach { it(term) } }
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
                notifyDataSetChanged()
            }
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.GONE
        View.inflate(context, R.layout.view_card_section_person_search, this)
        searchField = findViewById(R.id.etSearchObject)
        searchField.setAdapter(resultAdapter)
    }

    fun setHint(hint: String) {
        searchField.hint = hint
    }

    fun addSearchWatcher(handler: (String) -> Unit) {
        searchWatchers.add(handler)
    }

    fun addPersonSelectListener(handler: (T) -> Unit) {
        searchField.setOnItemClickListener { _, _, position, _ ->
            resultAdapter.getItem(position)?.let(handler)
        }
    }

    fun showSearchResults(persons: List<T>) {
        results.clear()
        results.addAll(persons)
        resultAdapter.notifyDataSetChanged()
        if (searchField.hasFocus() && persons.isNotEmpty()) {
            searchField.showDropDown()
        }
    }
}
