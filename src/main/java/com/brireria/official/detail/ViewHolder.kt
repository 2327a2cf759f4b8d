package com.brireria.official.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brireria.official.R

/*
ViewHolder holding the views of the tag item cardview
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The inflated layout must contain a TextView with id tagName.
     */
    val tagName : TextView = view.findViewById(R.id.tagName)

}
