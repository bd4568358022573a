package i9

import br.com.velrerix.domain.model.kids.Kid

/**
 * The guardian's kids as last read from the backend, kept in memory for the session.
 */
interface KidsCacheRepository {
    /**
     * A read-only List: to change it, assign a whole new list.
     */
    var kids: List<Kid>
}
