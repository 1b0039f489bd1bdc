/*
 * Lists three sort orders: by date in either direction, or alphabetically.
 */
package com.norvino.list_maker.tools;

public enum SortOptions {
    NEWEST_OLDEST,
    OLDEST_NEWEST,
    ALPHABETICAL
}
