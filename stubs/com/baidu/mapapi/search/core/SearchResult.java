package com.baidu.mapapi.search.core;

/**
 * Stand-in for Baidu's route search SearchResult: the base of every search answer, whose error
 * says whether it holds a result.
 */
public class SearchResult {
    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
