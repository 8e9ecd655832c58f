/*
 * Chat message contract. Its Group enum maps each recipient group to both a group id and a channel
 * number, and lookups can go from either value back to the group.
 */
package com.pelvaro.commoncomponents.api;

/* Internal chat message interface */
public interface IChatMessage {
    /**
     * Private is the only group whose channel number is 0; the others use channels 20 to 23.
     */
    public enum Group {
        Private(0, 0), 
        Everyone(1, 20), 
        Organizers(2, 21), 
        Presenter(3, 22), 
        Panelists(4, 23);

        private final int _groupId;
        private final int _channelNum;

        private Group(int groupId, int channelNum) {
            _groupId = groupId;
            _channelNum = channelNum;
        }

        /**
         * Scans values() in declaration order and returns the first match, or null if none
         * matches. For example, fromGroupValue(2) returns Organizers and fromGroupValue(9) returns
         * null.
         */
        public static Group fromGroupValue(int groupId) {
            Group result = null;
            for (Group g : Group.values()) {
                if (g._groupId == groupId) {
                    result = g;
                    break;
                }
            }
            return result;
        }

        /**
         * Works the same way on channel numbers: fromChannelNumber(22) returns Presenter, and
         * fromChannelNumber(0) returns Private.
         */
        public static Group fromChannelNumber(int channelNum) {
            Group result = null;
            for (Group g : Group.values()) {
                if (g._channelNum == channelNum) {
                    result = g;
                    break;
                }
            }
            return result;
        }

        public int getGroupId() {
            return _groupId;
        }

        public int getChannelNum() {
            return _channelNum;
        }
    }

    public String getText();

    public Group getRecipientGroup();

    public int getSenderId();

    public long getSentTime();
}
