// Backend stand-in: one endpoint; the returned object becomes "data" of the answer.
package stub.backend;

@FunctionalInterface
public interface Route {
    Object handle(Call c) throws Exception;
}
