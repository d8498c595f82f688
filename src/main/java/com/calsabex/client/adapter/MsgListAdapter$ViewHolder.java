/*
 * Holds the single TextView that MsgListAdapter$ViewHolder_ViewBinding fills.
 */
package com.calsabex.client.adapter;

import android.widget.TextView;

class MsgListAdapter$ViewHolder {
    //货物名称
    TextView good_name;
}
