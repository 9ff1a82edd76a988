/*
 * Static pass-throughs that hand each argument unchanged to the platform builder method of the
 * same name. The builder each call returns is discarded.
 */
package unnamed;

import android.app.Person;
import android.app.RemoteInput;
import android.content.pm.ShortcutInfo;

public final class NotificationApiHelper {

    public static void setEditChoicesBeforeSending(RemoteInput.Builder builder, int choice) {
        builder.setEditChoicesBeforeSending(choice);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

}
