package v9

import i9.NomenclatureRepository

/** Built by GetUseCaseFactory from the nomenclature repository; no screen calls it yet. */
class GetUseCase(repository: NomenclatureRepository)
