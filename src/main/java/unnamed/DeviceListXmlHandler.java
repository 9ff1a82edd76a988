/*
 * SAX handler that turns a device list XML document into DeviceInfo2 objects and appends them to
 * devices. startElement records the open tag and creates a fresh device for each device element.
 * characters fills that device's field for the current tag while inside devices. endElement clears
 * the tag and stores the device. The devices list is never created here, so it must be assigned
 * before parsing.
 */
package unnamed;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class DeviceListXmlHandler extends DefaultHandler {
    public String currentTag;
    public DeviceInfo2 currentDevice;
    public boolean insideDevices;
    public LinkedList devices;

    @Override
    public final void characters(char[] ch, int start, int length) {
        if (this.insideDevices) {
            if ("model".equals(this.currentTag)) {
                this.currentDevice.deviceModel = new String(ch, start, length).trim();
                return;
            } else if ("vendor".equals(this.currentTag)) {
                this.currentDevice.deviceVendor = new String(ch, start, length).trim();
                return;
            } else if ("mode_in_communication".equals(this.currentTag)) {
                // Any text other than false, in any letter case, reads as true: "False" gives
                // false and "yes" gives true.
                this.currentDevice.supportsModeInCommunication = !new String(ch, start, length).trim().equalsIgnoreCase("false");
                return;
            } else if ("face_recognition".equals(this.currentTag)) {
                this.currentDevice.supportsFaceRecognition = !new String(ch, start, length).trim().equalsIgnoreCase("false");
                return;
            } else if ("has_aggressive_battery_optimizations".equals(this.currentTag)) {
                this.currentDevice.hasAggressiveBatteryOptimizations = !new String(ch, start, length).trim().equalsIgnoreCase("false");
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // Clearing the tag first means text between elements, such as whitespace after a closing
        // tag, is not written into any field.
        this.currentTag = null;
        if ("devices".equals(qName)) {
            this.insideDevices = false;
        } else if ("device".contains(qName)) {
            this.devices.add(this.currentDevice);
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws IllegalArgumentException {
        this.currentTag = qName;
        if ("devices".equals(this.currentTag)) {
            this.insideDevices = true;
        } else if ("device".equals(this.currentTag)) {
            this.currentDevice = new DeviceInfo2();
        }
    }
}
