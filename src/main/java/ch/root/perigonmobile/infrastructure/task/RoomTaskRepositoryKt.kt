package ch.root.perigonmobile.infrastructure.task
