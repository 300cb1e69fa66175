package DorleBex;

/**
 * Holds only a name, which is fixed at construction.
 */
public class TaskOptions {
    private String name;

    public TaskOptions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
