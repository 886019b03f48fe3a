/*
 * Defines the five map keys that the list screens use to bind each row's values to the columns of
 * the shared row layout.
 */
package evnetix.continentsandcountry;

public class Constants {

    
    public static final String FIRST_COLUMN = "First";
    
    public static final String SECOND_COLUMN = "Second";
    
    public static final String THIRD_COLUMN = "Third";
    
    public static final String FOURTH_COLUMN = "Fourth";
    
    public static final String FIFTH_COLUMN = "Fifth";


}
