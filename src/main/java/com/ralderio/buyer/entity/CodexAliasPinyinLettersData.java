package com.ralderio.buyer.entity;

import java.util.List;

/**
 * The initial letters for which product names exist.
 */
public class CodexAliasPinyinLettersData {
    /**
     * Kept in the reply's order; no sorting or de-duplication happens here.
     */
    private List<String> LetterList;

    public List<String> getLetterList() {
        return LetterList;
    }
}
