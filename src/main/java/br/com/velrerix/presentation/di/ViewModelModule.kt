/*
 * Declares the Koin module that holds the app's screen view models and the app-update manager.
 * Entries made with viewModelOf take every constructor argument from the container. Lambda entries
 * pick arguments by hand: get() resolves a dependency, params.get() takes a value the screen
 * passes, params.getOrNull() lets that value be missing, and params[n] takes it by position.
 * Entries written as viewModel(definition = ...) pass a ready definition object instead of a
 * lambda.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import br.com.velrerix.presentation.news.list.NewsViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.notification.KidsNotificationViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.QrCodeViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import br.com.velrerix.presentation.settings.home.SettingsViewModel
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel
import br.com.velrerix.presentation.profile.home.page.ProfileHomeViewModel
import br.com.velrerix.presentation.profile.menu.ProfileMenuViewModel
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragmentParams
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import org.koin.android.ext.koin.androidApplication
import payment.DonationPaymentSettings
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.home.list.HomeListViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.profile.ProfileViewModel
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import br.com.velrerix.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.core.qualifier.named

fun viewModelModule(): Module = module {
    // With constructor references, Koin matches each parameter to a registered type, so a new
    // dependency in one of these view models needs no change here as long as its type is
    // registered.
    viewModelOf(::ConfirmProfileViewModel)
    viewModelOf(::ProfileHomeViewModel)
    viewModelOf(::ProfileMenuViewModel)
    viewModel { MyJourneyViewModel(get()) }
    // The screen must pass one parameter for the first argument; the other three come from the
    // container.
    viewModel { params -> MyJourneyDetailViewModel(params.get(), get(), get(), get()) }
    viewModel { AvailableJourneyViewModel(get()) }
    // getOrNull lets the screen open this view model without parameters, and the first argument is
    // then null.
    viewModel { params -> AvailableJourneyDetailViewModel(params.getOrNull(), get()) }
    // A definition passed by name is used as it is; its parameters and dependencies are set where
    // that definition is declared.
    viewModel(definition = FeelingHistoryViewModelDefinition)
    viewModel { params -> FeelingTestimonyViewModel(params.get(), params.getOrNull(), get(), get()) }
    viewModelOf(::KidsHomeViewModel)
    viewModelOf(::KidsNotificationViewModel)
    viewModelOf(::KidsDetailViewModel)
    viewModelOf(::KidsNewViewModel)
    viewModelOf(::KidsGuardiansViewModel)
    viewModelOf(::KidsGuardiansFormViewModel)
    viewModel(definition = MigrateAccountDialogViewModelDefinition)
    viewModel(definition = MigrateAccountTokenViewModelDefinition)
    viewModel(definition = MigrateFacebookAccountViewModelDefinition)
    viewModel { SettingsViewModel(get()) }
    viewModel { EventCalendarViewModel(get()) }
    viewModel { params -> EventListViewModel(params.get()) }
    viewModel { EventHighlightedViewModel() }
    viewModel { params -> EventDetailViewModel(params.get(), get(), get()) }
    viewModel { params -> EventTicketPurchaseViewModel(params.get(), get(), get()) }
    viewModel { EventTransactionListViewModel(get(), get(), get()) }
    viewModelOf(::KidsCheckInViewModel)
    viewModel(definition = CheckInWithPrinterViewModelDefinition)
    viewModelOf(::QrCodeViewModel)
    viewModel(definition = KidsCheckoutViewModelDefinition)
    viewModelOf(::KidsReservationViewModel)
    viewModelOf(::CreateKidsReservationViewModel)
    viewModel { NewsViewModel(get(), get()) }
    viewModel { params -> NewsDetailViewModel(params.get(), get()) }
    // single gives one AppUpdateManager for the whole Koin application, built with the context
    // from androidContext().
    single { AppUpdateManagerFactory.create(androidContext()) }
    viewModel {
        // The two named lookups pick the menus registered under home_menu and drawer_menu. The
        // other get() calls resolve by the constructor's parameter types, and androidApplication()
        // fills the last argument.
        HomeStarterViewModel(
            get(), get(), get(named("home_menu")), get(named("drawer_menu")), get(), get(), get(), get(), get(), get(), get(), androidApplication(),
        )
    }
    // The eight dependencies come from the container by type, and the Application is passed last.
    viewModel { HomeProViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { InstitutionalPageViewModel(get()) }
    viewModel { HomeListViewModel(get()) }
    viewModel { ProfileViewModel(get(), get(), get(), get(), get()) }
    // Destructures the parameters by position, so the screen must pass the settings first,
    // possibly null, and then the PaymentFragmentParams.
    viewModel { (settings: DonationPaymentSettings?, params: PaymentFragmentParams) ->
        PaymentViewModel(settings, params, get(), get(), get(), get(), androidApplication())
    }
    viewModelOf(::DonationViewModel)
    viewModelOf(::CreditCardViewModel)
    viewModel { DownloadHomeViewModel(get()) }
    viewModel { params -> DownloadListViewModel(params.getOrNull(), get(), get(), get()) }
    // The title string is read from resources once, when the view model is created.
    viewModel { BibleFragmentViewModel(androidContext().getString(R.string.option_bible)) }
    // Positional parameters: the screen must pass the member status first and the cell meeting
    // second, in the constructor's order.
    viewModel { params -> ReportCellMeetingRegisterAddMemberViewModel(params[0], params[1], get()) }
    // Three positional parameters feed the first three arguments, so callers must pass them in the
    // constructor's order; the last two come from the container.
    viewModel { params -> MaterialCellDetailViewModel(params[0], params[1], params[2], get(), get()) }
    viewModel { LiveHomeViewModel(get()) }
    viewModel { params -> LiveDetailViewModel(params.get(), get()) }
    viewModel(definition = LiveDetailAskForPrayerViewModelDefinition)
    viewModel { PreachHomeViewModel(get()) }
    viewModel { params -> PreachSeriesListViewModel(params.get(), get()) }
    viewModel { PreachSeriesSearchViewModel(get()) }
    viewModel { params -> PreachDetailViewModel(params.get(), get()) }
    viewModel { params -> PreachDetailAudioViewModel(params.get(), get()) }
}
