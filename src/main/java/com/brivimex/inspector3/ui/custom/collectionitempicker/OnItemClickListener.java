/*
 * Callback that receives the clicked Item together with its int position.
 */
package com.brivimex.inspector3.ui.custom.collectionitempicker;

public interface OnItemClickListener {

    void onClick(Item item, int position);
}
