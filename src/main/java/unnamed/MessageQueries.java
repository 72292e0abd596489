/*
 * Supplies the SQL text for the two message tables. It provides read queries for group and
 * one-to-one histories, plus the create and drop statements run by ChatDbHelper. Caller values are
 * placed inside quoted literals after quote has processed them.
 */
package unnamed;

public class MessageQueries {

    /**
     * The instance is created eagerly when the class loads, so getInstance returns the same object
     * every time without locking.
     */
    private static final MessageQueries instance = new MessageQueries();

    private MessageQueries(){}

    public static MessageQueries getInstance() {
        return instance;
    }

    // Doubles single quotes so a value cannot end the SQL string literal.
    private static String quote(String value) {
        // A null value comes back as null, and string concatenation then writes the four letters
        // null between the quotes. For example, O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    public String groupMessagesQuery(String groupId) {
        // SQLite's LIKE ignores ASCII case, and % or _ inside a group id act as wildcards.
        // Ordering is by MessageId as text, so "10" sorts before "9".
        return "SELECT * FROM GroupMessageInfo WHERE GroupId LIKE '" + quote(groupId) + "' ORDER BY MessageId ASC";
    }

    public String messagesQuery(String senderId, String receiverId) {
        // AND binds tighter than OR, so rows match in either direction between the two users. With
        // users A and B, both A-to-B and B-to-A messages come back in one MessageId order.
        return "SELECT * FROM MessageInfo WHERE SenderId LIKE '" + quote(senderId) + "' AND ReceiverId LIKE '" + quote(receiverId) + "' OR SenderId LIKE '" + quote(receiverId) +"' AND ReceiverId LIKE '" + quote(senderId) +"' ORDER BY MessageId ASC";
    }


    public String createMessageTableSql(){
        // MessageId is the primary key. MessageStore's CONFLICT_REPLACE inserts rely on it to
        // overwrite an earlier row with the same id.
        return "CREATE TABLE MessageInfo (" + "MessageId text PRIMARY KEY, SenderId text, ReceiverId text, MessageText text, SenderDateTime text, ReceiverDateTime text,MediaType text)";
    }

    public String createGroupTableSql() {
        return "CREATE TABLE GroupMessageInfo ( " + "MessageId text PRIMARY KEY, GroupId text, UserId text, MessageText text, SenderDateTime text, ReceiverDateTime text,UserName text,MediaType text)";
    }

    public String dropMessageTableSql(){
        return "DROP TABLE IF EXISTS MessageInfo";
    }

    public String dropGroupTableSql() {
        return "DROP TABLE IF EXISTS GroupMessageInfo";
    }

}
