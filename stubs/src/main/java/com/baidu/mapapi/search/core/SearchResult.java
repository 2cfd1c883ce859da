// Stand-in for the Baidu map SDK: a search result; field a is its error code (error).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, NETWORK_ERROR }

    public ERRORNO a = ERRORNO.NO_ERROR;
}
