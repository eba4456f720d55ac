/*
 * Contract for a wheel's data source: item count, text per index and a maximum length.
 */
package com.app.adapter;

 public interface WheelAdapter { 
    int getItemsCount();  
    String getItem(int index);  
    int getMaximumLength();  
}
