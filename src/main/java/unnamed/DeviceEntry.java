package unnamed;

/**
 * One device of the user's account as the device management server lists it (read by Gson).
 * pending is local state: set while an action on the device waits for the server's answer.
 */
public final class DeviceEntry {

    private String id;

    private String identifier;

    private String name;

    private String firstName;

    private String lastName;

    private String phoneNumber;

    private String type;

    private String createdDate;

    private String lastActiveDate;

    private int status;

    public boolean primary;

    public transient boolean pending;

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DeviceEntry{id=" + id + ", identifier=" + identifier + ", name=" + name + ", type=" + type
                + ", status=" + status + ", primary=" + primary + ", pending=" + pending + "}";
    }
}
