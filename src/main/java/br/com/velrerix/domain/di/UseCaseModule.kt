package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import homeusecase.GetHomeUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import usecase.GetSettingsMenuUseCase
import user.UserManager

fun useCaseModule(): Module = module {
    single { UserManager(get()) }
    factory { GetNomenclatureValueUseCase() }
    factory<MenuItemProcessor>(profileMenuQualifier(), MenuItemNomenclatureProcessorFactory)
    factory<MenuItemProcessor>(moreMenuQualifier(), MenuItemRemoveUnconfiguredProcessorFactory)
    factory<GetHomeMenuUseCase>(named("home_menu"), GetMenuHomeUseCaseFactory)
    factory<GetHomeMenuUseCase>(named("drawer_menu"), GetMenuDrawerUseCaseFactory)
    factory(definition = GetMenuMoreUseCaseFactory)
    factory(definition = GetMenuProfileUseCaseFactory)
    factory { GetSettingsMenuUseCase(get()) }
    factory { GetHomeUseCase(get()) }
}
