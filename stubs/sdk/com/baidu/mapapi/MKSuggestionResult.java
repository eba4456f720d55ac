// Stand-in for the Baidu map SDK class com.baidu.mapapi.MKSuggestionResult (not available); no search of this kind is made here.
package com.baidu.mapapi;

public class MKSuggestionResult {
}
