// Stand-in for a Firebase internal (ComponentFactory): builds an instance from the container.
package T0;

public interface e {
    Object b(B_2 container);
}
