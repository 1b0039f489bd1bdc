/*
 * Lets types such as categories and collections supply their title string through one method.
 */
package com.norvino.list_maker.model;

public interface TitleItem {
    String title();
}
