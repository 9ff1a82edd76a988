/*
 * Static registry of thirteen class literals in a fixed order, built once when the class is
 * initialised, alongside a set.
 */
package unnamed;

import androidx.collection.ArraySet;

import java.util.ArrayList;

public final class SupportedClasses
{
    /**
     * The list order is the order of the add calls below.
     */
    public static final ArrayList classes;
    public static final ArraySet classSet;
    
    static {
        (classes = new ArrayList()).add(FirstSupportedClass.class);
        SupportedClasses.classes.add(SecondSupportedClass.class);
        SupportedClasses.classes.add(ThirdSupportedClass.class);
        SupportedClasses.classes.add(FourthSupportedClass.class);
        SupportedClasses.classes.add(FifthSupportedClass.class);
        SupportedClasses.classes.add(SixthSupportedClass.class);
        SupportedClasses.classes.add(SeventhSupportedClass.class);
        SupportedClasses.classes.add(EighthSupportedClass.class);
        SupportedClasses.classes.add(NinthSupportedClass.class);
        SupportedClasses.classes.add(TenthSupportedClass.class);
        SupportedClasses.classes.add(EleventhSupportedClass.class);
        SupportedClasses.classes.add(TwelfthSupportedClass.class);
        SupportedClasses.classes.add(ThirteenthSupportedClass.class);
        SupportedClasses.classes.addAll(new ArrayList<Object>(0));
        // The set starts empty; nothing here adds to it.
        classSet = new ArraySet();
    }
}
