package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.NABContact;
import com.dortatra.wcl.NABContactAddr;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Support route for creating NAB contact object of project's contact model
 */
public final class NABContactFactory
{
	/**
	 * Creates an instance of {@link NABContact} from a {@link Contact} content provider object.
	 *
	 * @param contact the {@link Contact} to create the NABContact
	 * @return the NAB contact instance
	 */
	public static NABContact createContact(Contact contact)
	{
		// Builds the contact without a picture; the other factories add one on top of this.
		NABContact nabContact = new NABContact();

		// The contact ID is narrowed to int, so values beyond the int range wrap around.
		nabContact.setId((int) contact.id);
		nabContact.setStarred(contact.starred);
		// The voicemail flag is what sets the my-profile marker.
		nabContact.setIsMyProfile(contact.sendToVoicemail);
		String[] names = ContactUtils2.splitContactNames(contact);
		// Only name parts 1 and 3 are used, as the first name and the surname.
		nabContact.setFirstName(names[1]);
		nabContact.setSurname(names[3]);
		nabContact.setDisplayName(contact.displayName);

		List<NABContactAddr> nabContactAddrs = new ArrayList<>();
		for (PhoneNumber phoneNumber : contact.phoneNumbers)
		{
			NABContactAddr addr;
			// Invalid numbers are logged and skipped, so the numbers list can be shorter than the
			// contact's list.
			if (!ContactUtils2.isValidNumber(phoneNumber.value))
			{
				UiLog.warn("NABContactFactory", "makePhoneNumber", "Invalid phone number=" + phoneNumber.value);
				addr = null;
			}
			else
			{
				addr = NABContactAddr.makeNumberContactAddr(phoneNumber.type, phoneNumber.value, phoneNumber.label);
			}
			if (addr == null)
			{
				continue;
			}
			nabContactAddrs.add(addr);
		}
		nabContact.setNumbers(nabContactAddrs);

		List<NABContactAddr> mailAddrs = new ArrayList<>();
		for (Email email : contact.emailAddresses)
		{
			// Email addresses are added without validation.
			NABContactAddr address = NABContactAddr.makeEmailContactAddr(email.type, email.value, email.label);
			mailAddrs.add(address);
		}
		nabContact.setEmails(mailAddrs);

		List<String> addresses = new ArrayList<>();
		for (String address : contact.organizations)
		{
			addresses.add(address);
		}
		nabContact.setOrganizations(addresses);

		return nabContact;
	}

	/**
	 * Creates an instance of {@link NABContact} from a {@link Contact} content provider object.
	 *
	 * @param contact the {@link Contact} to create the NABContact
	 * @param picture the {@link Bitmap} to store the picture
	 * @return the NAB contact instance
	 */
	public static NABContact createContactWithPicture(Contact contact, Bitmap picture)
	{
		NABContact nabContact = createContact(contact);

		// Contact picture
		if (picture != null)
		{
			// The picture is written under the contact's photo file name before its path is set.
			String filePath = ContactUtils2.buildPhotoFileName(contact);
			Uri fileUri = FileAccess.instance.getUri(filePath, null);
			boolean stored = false;
			if (fileUri == null)
			{
				LogHelper.error(filePath, "Failed to obtain file uri. filePath=", "BitmapUtils", "storeBitmapToFolder");
			}
			else
			{
				// Saved at quality 100; if saving fails, the contact keeps no picture path.
				stored = BitmapUtils.storeBitmapToUri(picture, fileUri, 0, 100);
			}

			if (stored)
			{
				nabContact.setPicturePath(new FileStorePath(filePath, FileStorePath.View.ORIGINAL));
			}
		}

		return nabContact;
	}

	/**
	 * Creates an instance of {@link NABContact} from a {@link Contact} content provider object.
	 *
	 * @param contact         the {@link Contact} to create the NABContact
	 * @param pictureContents the raw bytes for picture
	 */
	@NonNull
	public static NABContact createContactWithStreamPicture(@NonNull Contact contact, @Nullable ByteArrayInputStream pictureContents)
	{
		NABContact nabContact = createContact(contact);

		// Contact picture
		if (pictureContents != null)
		{
			final String filePath = ContactUtils2.buildPhotoFileName(contact);
			// The picture path is set only when the write succeeds; false is passed as the third
			// flag.
			if (FileUtilsKt.saveToFile(new File(filePath), pictureContents, false))
			{
				nabContact.setPicturePath(new FileStorePath(filePath, FileStorePath.View.ORIGINAL));
			}
		}

		return nabContact;
	}
}
