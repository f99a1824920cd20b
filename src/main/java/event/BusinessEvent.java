package event;

/**
 * WeChat's answer to a business view request, posted with its extMsg.
 */
public class BusinessEvent {
    public final String extMsg;

    public BusinessEvent(String extMsg) {
        this.extMsg = extMsg;
    }
}
