/*
 * Seven constants, each fixed to an integer id from 0 to 6 in declaration order and read back
 * through getId.
 */
package fenrelia.flower.iconGeneratorClient;

public enum Role {
    Dialer(0),
    Music(1),
    Browser(2),
    Gallery(3),
    Message(4),
    Camera(5),
    Email(6);


    private final int id;

    Role(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
