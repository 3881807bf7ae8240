/*
 * Shows zone damage summaries in a RecyclerView, one row per summary, with the zone title, the
 * damage detail label, a price line, a sub-zone or part name and the instruction types.
 * showZonesDamages replaces the backing list, sorts it by point position and refreshes every row.
 * Each row then compares itself with the rows before and after it to decide which separator to
 * show and whether to repeat the zone header. Clicks on a row's sub-zone area go to the listener
 * set through bind, and unbind clears that listener and disposes the held subscription. String
 * lookups use a context held weakly from view holder creation, so text falls back to bare format
 * strings once that context is gone.
 */
package com.brivimex.inspector3.ui.damages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blackcat.currencyedittext.CurrencyTextFormatter
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.ZoneDamageSummary
import com.brivimex.inspector3.ui.custom.CardSectionTitle
import com.brivimex.inspector3.ui.custom.collectionitempicker.CollectionPicker
import com.brivimex.inspector3.utils.firstToUpperCase
import com.brivimex.inspector3.utils.getStringByName
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.Locale

class DamageSummaryAdapter(private val preferencesUtil: PreferencesUtil? = null) : RecyclerView.Adapter<DamageSummaryAdapter.DamageSummaryViewHolder>() {

    /**
     * Indices match adapter positions, and showZonesDamages replaces the whole list in place.
     */
    private val zonesDamages by lazy { arrayListOf<ZoneDamageSummary>() }
    /**
     * Set in onCreateViewHolder, so before the first holder exists, or after the context is
     * collected, lookups through it yield null.
     */
    private var context: WeakReference<Context>? = null
    private var damagesSummaryActionListener: DamagesSummaryActionListener? = null
    private var disposable: Disposable? = null
    /**
     * Stays null when no PreferencesUtil is given, which makes asCurrency use locale formatting
     * instead.
     */
    private var currency: String? = null

    init {
        preferencesUtil?.apply {
            // Reads the stored company currency symbol, using the euro sign when none is saved.
            currency = this.load("company_currency", "\u20ac")
        }
    }

    fun bind(damagesSummaryActionListener: DamagesSummaryActionListener) {
        this.damagesSummaryActionListener = damagesSummaryActionListener
    }

    /**
     * Once unbind runs, sub-zone clicks reach no one, and a subscription that is still live is
     * disposed.
     */
    fun unbind() {
        this.damagesSummaryActionListener = null

        disposable?.apply {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
    }

    fun showZonesDamages(zonesDamages: List<ZoneDamageSummary>) {
        this.zonesDamages.clear()
        this.zonesDamages.addAll(zonesDamages)
        // sortBy is stable and puts null positions first, so rows that share a position keep their
        // input order; the neighbour checks in onBindViewHolder depend on rows of one point
        // sitting next to each other.
        if (this.zonesDamages.size > 1) {
            this.zonesDamages.sortBy { it.point?.position }
        }
        // The whole list is refreshed because each row's separators and header depend on its
        // neighbours.
        notifyDataSetChanged()
    }

    /**
     * Uses the item's hash code as id
     */
    override fun getItemId(position: Int) = zonesDamages[position].hashCode().toLong()

    /**
     * Each new holder overwrites the stored context with that of its own view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageSummaryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_damages_summary, parent, false)
        context = WeakReference(view.context)
        return DamageSummaryViewHolder(view)
    }

    /**
     * Formats the value with the company currency, or with the device locale when none is loaded
     */
    private fun Double.asCurrency(): String {
        return if (currency == null) {
            CurrencyTextFormatter.formatText(this.toString(), Locale.getDefault())
        } else {
            // With currency "€", 12.5 becomes "€12.50", or "€12,50" where the default locale uses
            // a decimal comma.
            currency + String.format("%.2f", this)
        }
    }

    override fun onBindViewHolder(holder: DamageSummaryViewHolder, position: Int) {
        val zoneSummary = zonesDamages[position]
        val zone = zoneSummary.point?.selectedZone?.getNameTranslated()
        // Rows are numbered from 1, and a point without a translated zone shows the free-parts
        // title.
        holder.csTitleZone.setTitle("${position + 1}. ${zone ?: context?.get()?.getString(R.string.damages_free_parts_title)}")
        zoneSummary.point?.damageDetail?.apply {
            // The resource name comes from the damage name with spaces turned into underscores,
            // "<" into "less" and ">" into "greater", so "Dent < 2 cm" looks up
            // "damages_Dent_less_2_cm"; a null name throws.
            val title = context?.get()?.let { getStringByName(it, "damages_" + this.name!!.replace(" ".toRegex(), "_").replace("<".toRegex(), "less").replace(">".toRegex(), "greater")) }
            holder.tvDamageDetail.text = title
        }

        holder.tvTitlePrice.setVisible()
        // partsRaw is in hundredths, so 1999 shows as 19.99; when the instruction or partsRaw is
        // missing this is null, which selects the no-part string.
        val priceFormattedAsCurrency = zoneSummary.instruction?.partsRaw?.div(100.0)?.asCurrency()
        // instruction must be non-null here, a missing estimation is replaced by a default
        // Estimation, and a missing config gives 0.0.
        val totalDamage = zoneSummary.estimationConfig?.calculateAmountFor(zoneSummary.estimation ?: Estimation(), zoneSummary.instruction!!) ?: 0.0
        val totalDamageFormatted = totalDamage.asCurrency()

        if (priceFormattedAsCurrency == null) {
            holder.tvTitlePrice.text = (context?.get()?.getString(R.string.damages_prices_no_part) ?: "%s").format(totalDamageFormatted)
        } else {
            holder.tvTitlePrice.text = (context?.get()?.getString(R.string.damages_prices) ?: "%s %s").format(totalDamageFormatted, priceFormattedAsCurrency)
        }

        // A sub-zone name comes first; otherwise a point with no zone id shows the part name;
        // otherwise the line is hidden.
        if (zoneSummary.subZone != null) {
            holder.tvTitleSubZone.setVisible()
            holder.tvTitleSubZone.text = zoneSummary.subZone.name?.firstToUpperCase()
        } else if (zoneSummary.point?.zoneId == null) {
            holder.tvTitleSubZone.setVisible()
            holder.tvTitleSubZone.text = zoneSummary.instruction?.partName?.firstToUpperCase()
        } else {
            holder.tvTitleSubZone.setGone()
        }

        holder.cpInstructions.setItems(zoneSummary.instructionTypes)

        when {
            // The last row is handled first, which keeps the position + 1 lookups below in range.
            position == zonesDamages.size - 1 -> {
                holder.vSeparatorZones.setGone()
                holder.vSeparatorSubZones.setVisible()
            }
            // When the next row has the same point and the same sub-zone zone, only the thin
            // sub-zone separator shows; for example, rows for sub-zones of one zone are split by
            // thin lines and end with a zone separator.
            zonesDamages[position + 1].point?.id == zoneSummary.point?.id -> {
                if (zonesDamages[position + 1].subZone?.zone?.id == zoneSummary.subZone?.zone?.id) {
                    holder.vSeparatorZones.setGone()
                    holder.vSeparatorSubZones.setVisible()
                } else {
                    holder.vSeparatorZones.setVisible()
                    holder.vSeparatorSubZones.setGone()
                }
            }
            else -> {
                holder.vSeparatorZones.setVisible()
                holder.vSeparatorSubZones.setGone()
            }
        }

        when {
            // The header shows once per group: it is hidden when the previous row has the same
            // point id and sub-zone zone id, and two nulls count as equal here.
            position == 0 -> holder.llZone.setVisible()
            zonesDamages[position - 1].point?.id == zoneSummary.point?.id -> {
                if (zonesDamages[position - 1].subZone?.zone?.id == zoneSummary.subZone?.zone?.id) {
                    holder.llZone.setGone()
                } else {
                    holder.llZone.setVisible()
                }
            }
            else -> holder.llZone.setVisible()
        }

        // The first row also drops the title's padding.
        if (position == 0) {
            holder.llZone.setVisible()
            holder.csTitleZone.setPadding(0, 0, 0, 0)
        }

        // On the last row this overrides the choice above, so no separator shows at all.
        if (position == zonesDamages.size - 1) {
            holder.vSeparatorSubZones.setGone()
            holder.vSeparatorZones.setGone()
        }

        // The click handler is set again on every bind and reads adapterPosition when clicked, so
        // a recycled holder reports its current item.
        holder.addListeners()
    }

    override fun getItemCount() = zonesDamages.size

    inner class DamageSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitleSubZone: TextView = itemView.findViewById(R.id.tvTitleSubZone)
        val tvDamageDetail: TextView = itemView.findViewById(R.id.tvDamageDetail)
        val tvTitlePrice: TextView = itemView.findViewById(R.id.tvTitlePrice)
        val csTitleZone: CardSectionTitle = itemView.findViewById(R.id.csTitleZone)
        val cpInstructions: CollectionPicker = itemView.findViewById(R.id.cpInstructions)
        val vSeparatorZones: View = itemView.findViewById(R.id.vSeparatorZones)
        val vSeparatorSubZones: View = itemView.findViewById(R.id.vSeparatorSubZones)
        private val flSubZoneWrapper: FrameLayout = itemView.findViewById(R.id.flSubZoneWrapper)
        val llZone: LinearLayout = itemView.findViewById(R.id.llZone)

        fun addListeners() {
            flSubZoneWrapper.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION covers a holder whose item was removed or whose layout is still
                // pending.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    damagesSummaryActionListener?.onClickSubZone(zonesDamages[position])
                }
            }
        }
    }

    interface DamagesSummaryActionListener {
        fun onClickSubZone(zoneDamageSummary: ZoneDamageSummary)
    }
}
