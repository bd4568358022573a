/*
 * Lists kids' notifications a page at a time, page 1 by default. It also sends whether one
 * notification is authorized or refused.
 */
package br.com.velrerix.domain.usecase.kids

import i9.KidsRepository

class KidsNotificationUseCase(private val kidsRepository: KidsRepository) {
    suspend fun getNotifications(page: Long = 1) = kidsRepository.getNotifications(page)

    suspend fun answer(notificationId: Int, authorized: Boolean) =
        kidsRepository.answerNotification(notificationId, authorized)
}
