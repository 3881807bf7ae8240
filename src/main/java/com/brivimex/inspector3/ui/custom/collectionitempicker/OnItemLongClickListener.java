/*
 * Long-press counterpart of OnItemClickListener, taking the same Item and position arguments.
 */
package com.brivimex.inspector3.ui.custom.collectionitempicker;

public  interface OnItemLongClickListener{
        void onLongClick(Item item,int position);
        }
