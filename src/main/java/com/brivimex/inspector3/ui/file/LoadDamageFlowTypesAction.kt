/*
 * Loads all damage flow types from DamageFlowTypeRepository.getAll and passes the list to the
 * given view.
 */
package com.brivimex.inspector3.ui.file

import com.brivimex.inspector3.data.repository.DamageFlowTypeRepository

object LoadDamageFlowTypesAction : Function1<FileView, Unit> {
    override fun invoke(view: FileView) {
        view.showDamageFlowTypes(DamageFlowTypeRepository.getAll())
    }
}
