/*
 * Extends JGit's OperationResult with a name-keyed map of RemoteRefUpdate objects, which is empty
 * until setRefUpdates stores a map.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jgit.transport.OperationResult;
import org.eclipse.jgit.transport.RemoteRefUpdate;

public class RefUpdateRegistry extends OperationResult {

    /**
     * Starts as an immutable empty map, so getRefUpdate returns null for any name before a map is
     * set.
     */
    private Map<String, RemoteRefUpdate> refUpdates = Collections.emptyMap();

    public RemoteRefUpdate getRefUpdate(String name) {
        return refUpdates.get(name);
    }

    public Collection<RemoteRefUpdate> getRefUpdates() {
        // A read-only view over the stored map's values; later changes to that map show through
        // it.
        return Collections.unmodifiableCollection(refUpdates.values());
    }

    public void setRefUpdates(Map<String, RemoteRefUpdate> refUpdates) {
        // Stores the caller's map reference without copying it.
        this.refUpdates = refUpdates;
    }

}
