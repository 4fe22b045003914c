/*
 * Supplies the data-binding mapper list: a() returns a new one-element list holding the base
 * adapters mapper, and the static block creates an empty SparseIntArray.
 */
package com.pridatec.travel;

import android.util.SparseIntArray;

import j2.b_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {
  
  static {
    new SparseIntArray(0);
  }
  
  @Override
  public final List<b_2> a() {
    ArrayList<b_2> mappers = new ArrayList(1);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }
}
