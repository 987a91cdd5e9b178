/*
 * Stand-in for the CountryPicker library's listener (com.juanpabloprado.countrypicker), which no
 * registry serves. It has only the member the app implements.
 */
package com.juanpabloprado.countrypicker;

public interface CountryPickerListener {

    /** name is the country's display name, code its ISO 3166 two-letter code. */
    void onSelectCountry(String name, String code);
}
