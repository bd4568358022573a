/*
 * Only ContentListUseCase can be invoked, and it suspends while the repository loads the
 * categories.
 */
package z9

import i9.ContentRepository

/** The preach home's categories. */
class ContentListUseCase(private val repository: ContentRepository) {
    suspend operator fun invoke() = repository.getCategories()
}

class ContentLastUseCase(private val repository: ContentRepository)

class ContentDetailUseCase(private val repository: ContentRepository)
